/*
 * Shows a product's spec choices as list rows, one per spec group with selectable option chips,
 * followed by one last row holding a quantity field with add and reduce buttons. Tapping an option
 * checks it, forwards its image to the listener, then getSkucode joins the chosen ids of all
 * groups to find the matching sku map. That match sets skuid, price and stock, and resets the
 * quantity. The quantity lives in num and stays between 1 and the stock. It is copied to
 * GoodsPayDialog.num after each change, and skuid is copied to GoodsPayDialog.skuid. ViewHolderTwo
 * keeps the quantity row's views in static fields, so add, reduce and getSkucode act on whichever
 * quantity row getView bound last and need that row to be bound first.
 */
package com.velrorel.wsh.mall.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.uil.ToastUtils;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.activity.goods.GoodsPayDialog;
import com.velrorel.wsh.mall.bean.GoodsShaixuanInfo;
import com.velrorel.wsh.mall.widget.MultipleTextViewGroup;
import com.velrorel.wsh.mall.widget.MultipleTextViewGroup.OnMultipleTVItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Purchase1Adapter extends BaseAdapter implements OnClickListener,OnMultipleTVItemClickListener{
	private Context context;
	private ArrayList<GoodsShaixuanInfo> list;
	public static final int LIST = 0;// 列表
	public static final int LISTBUTTON = 1;// ViewType 列表+按钮
	private List<Map<String, String>> skuMaps;
	/**
	 * Current quantity, starting at 1; every code path that changes it also writes it to
	 * GoodsPayDialog.num.
	 */
	int num = 1;
	private String skuid="";
	private String price="";
	/**
	 * Stock as text: starts as allkucun and is replaced by the matched sku's stock; when empty, no
	 * upper limit is applied anywhere.
	 */
	private String kucun="";
	
	private String skucodeF="";
	private String logo="";
	private OnGoodsSpecChangeListener listener;
	public interface OnGoodsSpecChangeListener {
		public void onChangePrice(String price,String kucun);
		public void onChangeLogo(String logo);
	}
	public Purchase1Adapter(Context context, ArrayList<GoodsShaixuanInfo> list,	
			List<Map<String, String>> skuMaps,String allkucun,
			OnGoodsSpecChangeListener listener) {
		this.context = context;
		this.list = list;
		this.skuMaps = skuMaps;
		this.kucun = allkucun;
		this.listener = listener;
		// Gives the dialog the starting quantity of 1 before any button is pressed.
		GoodsPayDialog.num = num;
	}

	@Override
	public int getCount() {// 需要展示的条目总数 最后一条是按钮 其他是列表
		// The last position is always the quantity row; with a null list only that row exists.
		return list == null ? 1 : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return list == null ? 0 : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list == null ? 0 : position;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: two spec groups give positions 0 and 1 as LIST and position 2 as LISTBUTTON.
		return (list == null || position == list.size()) ? LISTBUTTON : LIST;
	}

	@Override
	public int getViewTypeCount() {
		return 2;// 两种条目 列表和按钮
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolderTwo holderb = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case LIST:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_purchase, null);
				holder = new ViewHolder();
				holder.typeName = (TextView) convertView
						.findViewById(R.id.purchase_typeNme);
				holder.mtg = (MultipleTextViewGroup) convertView
						.findViewById(R.id.purchase_list);
				convertView.setTag(holder);
				break;
			case LISTBUTTON:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.pay_item_result, null);
				holderb = new ViewHolderTwo();
				// These are static fields, so this row's views replace earlier ones for every
				// method in the adapter.
				ViewHolderTwo.mGoodsNum = (EditText)convertView
						.findViewById(R.id.mGoodsNum);
				holderb.btAdd = (ImageView)convertView
						.findViewById(R.id.mJia);
				holderb.btReduce = (ImageView)convertView
						.findViewById(R.id.mJian);
				convertView.setTag(holderb);
				break;
			}
		} else {
			switch (type) {
			case LIST:
				holder = (ViewHolder) convertView.getTag();
				break;
			case LISTBUTTON:
				holderb = (ViewHolderTwo) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case LIST:
			final GoodsShaixuanInfo info = (GoodsShaixuanInfo)getItem(position);
			holder.typeName.setText(info.getName());
			holder.mtg.setObjTextViews(info.getItems());
			// A new listener is set on each bind and captures this position's info, so a recycled
			// row acts on the group it now shows.
			holder.mtg.setOnMultipleTVItemClickListener(new OnMultipleTVItemClickListener(){
				@Override
				public void onMultipleTVItemClick(View view, int position) {
					// Single choice: only the tapped option stays checked, and checkid records its
					// id for getSkucode.
					for(int i = 0;i<info.getItems().size();i++){
						if(i==position){
							info.getItems().get(i).setCheck(true);
							info.setCheckid(info.getItems().get(i).getId());
							logo = info.getItems().get(i).getImgurl();
							// Only a non-empty image is forwarded, so options without one leave
							// the current image as it is.
							if(logo!=null&&!logo.equals("")){
								listener.onChangeLogo(logo);
							}
						}else{
							info.getItems().get(i).setCheck(false);
						}
					}
					// Redraws the checked states, then looks up the sku for the new combination.
					notifyDataSetChanged();
					getSkucode();
				}
			});
			break;
		case LISTBUTTON:
			ViewHolderTwo.mGoodsNum.setInputType(InputType.TYPE_CLASS_NUMBER);
			ViewHolderTwo.mGoodsNum.setText(String.valueOf(num));
			// An empty stock leaves the add icon unchanged; Integer.parseInt throws if the stock
			// is not a plain integer.
			if(kucun!=null&&!kucun.equals("")){
				if(Integer.parseInt(kucun)>0){
					ViewHolderTwo.btAdd.setImageResource(R.drawable.w_purchase_jia);
				}else{
					ViewHolderTwo.btAdd.setImageResource(R.drawable.w_purchase);
				}
			}
			ViewHolderTwo.btAdd.setOnClickListener(this);
			ViewHolderTwo.btReduce.setOnClickListener(this);
			SetViewListener();
			break;
		}
		return convertView;
	}

	/***
	 * 用各规格选中的id拼出skucode，匹配对应的sku后更新skuid、价格和库存，并重置数量
	 */
	private void getSkucode() {
		// Example: groups with checkids 12 and 34 build "12:34:", and the trailing colon is then
		// cut to give "12:34".
		StringBuffer skucodeBuffer= new StringBuffer("");
		for(int i = 0;i<list.size();i++){
			skucodeBuffer.append(list.get(i).getCheckid()+":");
		}
		skucodeF = skucodeBuffer.toString();
		if(skucodeF.length()>0){
			skucodeF = skucodeF.substring(0, skucodeF.length()-1);	
		}
		// Takes the first sku whose trimmed skucode equals the built code; with no match, skuid,
		// price, stock and quantity all stay as they were.
		for(int i = 0;i<skuMaps.size();i++){
			if(skucodeF.equals(skuMaps.get(i).get("skucode").trim())){
				skuid = skuMaps.get(i).get("id").trim();
				GoodsPayDialog.skuid = skuid;
				price = skuMaps.get(i).get("price").trim();
				kucun = skuMaps.get(i).get("kucun").trim();
				// An empty price skips the listener, but the new stock is still kept for the
				// limits below.
				if (price!=null&&!price.equals("")){
					listener.onChangePrice(price,kucun);
				}
				//重置数量
				num = 1;
				ViewHolderTwo.mGoodsNum.setText(String.valueOf(num));
				GoodsPayDialog.num = num;
				ViewHolderTwo.btReduce.setImageResource(R.drawable.w_purchase_jian);
				if(kucun!=null&&!kucun.equals("")){
					if(Integer.parseInt(kucun)>0){
						ViewHolderTwo.btAdd.setImageResource(R.drawable.w_purchase_jia);
					}else{
						ViewHolderTwo.btAdd.setImageResource(R.drawable.w_purchase);
					}
				}
				break;
			}
		}
	}

	static class ViewHolder {
		public TextView typeName;
		public MultipleTextViewGroup mtg;
	}

	/**
	 * Static, so every adapter instance shares these views.
	 */
	static class ViewHolderTwo {
		public static EditText mGoodsNum;
		public static ImageView btAdd;
		public static ImageView btReduce;
	}
	@Override
	public void onMultipleTVItemClick(View view, int position) {
		ToastUtils.showToast(context, "你点击了"+position);
	}
	@Override
	public void onClick(View v) {
		// The action comes from the clicked view's id: mJian reduces and mJia adds.
		switch (v.getId()) {
		case R.id.mJian:
			reduce();
			break;
		case R.id.mJia:
			add();
			break;
		}
	}
	private void SetViewListener() {
		ViewHolderTwo.mGoodsNum.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Corrects the typed value only when the field loses focus. For example, with
				// stock "5", typing 8 gives 5, typing 0 gives 1, and an empty field gives 1.
				if (!hasFocus) {
					String numString = ViewHolderTwo.mGoodsNum.getText().toString();
					if (numString.equals("")) {//等于空
						num = 1;
						ViewHolderTwo.btReduce.setImageResource(R.drawable.w_purchase_jian);
					} else {
						int numInt = Integer.parseInt(numString);
						if(kucun!=null&&!kucun.equals("")&&numInt>Integer.parseInt(kucun)){//大于库存
							num = Integer.parseInt(kucun);
							ViewHolderTwo.btAdd.setImageResource(R.drawable.w_purchase);
						} else {
							num = numInt < 1 ? 1 : numInt;
						}
					}
				ViewHolderTwo.mGoodsNum.setText(String.valueOf(num));
				GoodsPayDialog.num = num;
				}
			}
		});
	}
	/**
	 * Raises the quantity by one, up to the stock. For example, with stock "3" and num 3, num goes
	 * to 4, exceeds 3, is put back to 3, and the field text is left unchanged.
	 */
	public void add() {
		String numString = ViewHolderTwo.mGoodsNum.getText().toString();
		// An empty field resets the quantity to 1 instead of incrementing.
		if (numString != null && !numString.equals("")) {
			num++;
			if(kucun!=null&&!kucun.equals("")&&num>Integer.parseInt(kucun)){
				num--;
				ViewHolderTwo.btAdd.setImageResource(R.drawable.w_purchase);
			}else{
				ViewHolderTwo.mGoodsNum.setText(String.valueOf(num));
				ViewHolderTwo.btAdd.setImageResource(R.drawable.w_purchase_jia);
			}
			ViewHolderTwo.btReduce.setImageResource(R.drawable.w_reduce);
		}else{
			num = 1;
			ViewHolderTwo.mGoodsNum.setText("1");
			ViewHolderTwo.btReduce.setImageResource(R.drawable.w_purchase_jian);
		}
		GoodsPayDialog.num = num;
	}

	/**
	 * Lowers the quantity by one, down to 1. For example, num 1 goes to 0, is put back to 1, and
	 * the field text is left unchanged.
	 */
	public void reduce() {
		String numString = ViewHolderTwo.mGoodsNum.getText().toString();
		if (numString != null && !numString.equals("")) {
			num--;
			if (num< 1) {//小于1
				num++;
				ViewHolderTwo.btReduce.setImageResource(R.drawable.w_purchase_jian);
			} else if (num == 1) {//等于1
				ViewHolderTwo.mGoodsNum.setText(String.valueOf(num));
				ViewHolderTwo.btReduce.setImageResource(R.drawable.w_purchase_jian);
			} else {//大于1
				ViewHolderTwo.mGoodsNum.setText(String.valueOf(num));
				ViewHolderTwo.btReduce.setImageResource(R.drawable.w_reduce);
			}
			ViewHolderTwo.btAdd.setImageResource(R.drawable.w_purchase_jia);
		} else {//""
			num = 1;
			ViewHolderTwo.mGoodsNum.setText("1");
			ViewHolderTwo.btReduce.setImageResource(R.drawable.w_purchase_jian);
		}
		GoodsPayDialog.num = num;
	}
}
