/*
 * Empty marker interface with no members; implementing it adds only a type.
 */
package com.velrorel.wsh.mall.view.autolayout.config;

public interface UseLandscape {

}
