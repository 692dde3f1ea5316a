/*
 * Inflates every layout listed as a field of R.layout, using a bare Activity as the themed
 * context, and collects failures instead of stopping at the first one.
 */
package com.velrorel.wsh.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.rhto2o.meng.autowww.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout in R.layout inflates: each view's class exists and takes the layout's attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		List<String> failed = new ArrayList<String>();
		for (Field field : R.layout.class.getFields()) {
			try {
				// The FrameLayout parent lets root layout params resolve, while false keeps the
				// view detached.
				inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
			} catch (RuntimeException e) {
				// Inflation errors are RuntimeExceptions; each one is recorded with its field
				// name.
				failed.add(field.getName() + ": " + e);
			}
		}
		// Comparing against an empty list puts every failing layout into the assertion message.
		assertEquals(new ArrayList<String>(), failed);
	}
}
