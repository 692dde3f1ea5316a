/*
 * Shows an ad-reward dialog with three actions (watch, type the ad words, share), each labelled
 * with its reward from AdInfo, and reports the chosen action to an OnAdListener. The constructor
 * fills the labels and builds one row per ad word. onClick later reuses the same AdInfo to check
 * the typed text. Watch, share and cancel close the dialog at once, while a submit closes it only
 * when the typed text matches the joined words.
 */
package com.velrorel.wsh.mall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.uil.ToastUtils;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.bean.AdInfo;

public class GoldDialog extends Dialog implements View.OnClickListener {
    private View view;
    private Context context;
    private AdInfo adInfo;
    protected LayoutInflater mInflater;
    private EditText mEditGgc;
    private TextView mTvJjdValue;
    private TextView mTvJycValue;
    private TextView mTvShareValue;
    private LinearLayout mLyJyc;
    private OnAdListener adListener;

    public GoldDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Needs a non-null listener, since each handled click calls it. The pinyin list is read at the
     * word list's positions, so it must have at least as many entries as there are words.
     */
    public GoldDialog(Context context, AdInfo adInfo, OnAdListener adListener) {
        this(context, R.style.CategoryDialog);
        setContentView(R.layout.dialog_gold);
        this.context = context;
        this.adInfo = adInfo;
        this.adListener = adListener;
        mInflater = LayoutInflater.from(context);
        mEditGgc = (EditText) findViewById(R.id.mEditGgc);
        mTvJjdValue = (TextView) findViewById(R.id.mTvJjdValue);
        mTvJycValue = (TextView) findViewById(R.id.mTvJycValue);
        mTvShareValue = (TextView) findViewById(R.id.mTvShareValue);
        mLyJyc = (LinearLayout) findViewById(R.id.mLyJyc);
        findViewById(R.id.mBtnJjd).setOnClickListener(this);
        findViewById(R.id.btn_sub).setOnClickListener(this);
        findViewById(R.id.mBtnShare).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.view_blank).setOnClickListener(this);
        // Each reward is shown with a leading plus sign; a see value of 5 displays as +5.
        mTvJjdValue.setText("+" + adInfo.getSeejd());
        mTvJycValue.setText("+" + adInfo.getWritejd());
        mTvShareValue.setText("+" + adInfo.getSharejd());
        if (adInfo.getAdword() != null && adInfo.getAdword().size() > 0) {
            // Cleared first so the container holds only the inflated word rows.
            mLyJyc.removeAllViews();
            // One child view per word: pinyin above, characters below
            for (int i = 0; i < adInfo.getAdword().size(); i++) {
                View jycView = mInflater.inflate(R.layout.item_jyc_child, null);
                TextView mTvPinYin = (TextView) jycView.findViewById(R.id.mTvPinYin);
                mTvPinYin.setText(adInfo.getAdwordpy().get(i));
                TextView mTvWenZi = (TextView) jycView.findViewById(R.id.mTvWenZi);
                mTvWenZi.setText(adInfo.getAdword().get(i));
                mLyJyc.addView(jycView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnJjd:
                adListener.onNext("see", "");
                dismiss();
                break;
            case R.id.btn_sub:
                // The expected answer is the ad words joined with no separator, and both sides are
                // trimmed before comparing. With words ["ab", "c"], the input " abc " is accepted,
                // and the raw untrimmed text is what onNext receives.
                String writeValue = "";
                for (int i = 0; i < adInfo.getAdword().size(); i++) {
                    writeValue += adInfo.getAdword().get(i);
                }
                String editValue = mEditGgc.getText().toString();
                if (editValue.trim().equals(writeValue.trim())) {
                    adListener.onNext("write", editValue);
                    dismiss();
                } else {
                    // A mismatch keeps the dialog open so the user can retry after the toast.
                    ToastUtils.showToast(context, "输入记忆词错误!");
                }
                break;
            case R.id.mBtnShare:
                adListener.onNext("share", "");
                dismiss();
                break;
            case R.id.btn_cancel:
                adListener.onCancel();
                dismiss();
                break;
        }
    }

    /**
     * The type passed to onNext is see, write or share. The value is empty except for write, where
     * it holds the accepted input.
     */
    public interface OnAdListener {
        public void onNext(String type, String value);

        public void onCancel();
    }

}
