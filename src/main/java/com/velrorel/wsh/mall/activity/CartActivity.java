/*
 * Shows the logged-in user's shopping cart as shops (CartEntity), each holding goods
 * (CartGoodEntity), and keeps quantities, selection marks and the total price in step. onResume
 * either asks the user to log in or calls getCartList, which posts to the server and, on success,
 * builds a CartAdapter that is handed mHandler. MyHandle acts on the Msg_* codes, where arg1 is a
 * shop index and arg2 a goods index, by changing the shared mAdapter.mDatas list in place and then
 * calling computeTotal. Deleting goes through the server first and only then edits the local list.
 * Checkout serializes the selected goods with Gson before opening the order confirmation screen.
 */
package com.velrorel.wsh.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lib.volley.HTTPUtils;
import com.lib.volley.VolleyListener;
import com.rhto2o.meng.autowww.R;
import com.velrorel.wsh.mall.MyApp;
import com.velrorel.wsh.mall.activity.orders.ConfirmOrderActivity;
import com.velrorel.wsh.mall.adapter.CartAdapter;
import com.velrorel.wsh.mall.bean.JsonParser;
import com.velrorel.wsh.mall.entity.CartEntity;
import com.velrorel.wsh.mall.entity.CartGoodEntity;
import com.velrorel.wsh.mall.entity.CartGoodSubmitEntity;
import com.velrorel.wsh.mall.utils.HttpParamsMapUtils;
import com.velrorel.wsh.mall.utils.Utils;
import com.velrorel.wsh.mall.view.autolayout.AutoLayoutActivity;
import com.velrorel.wsh.mall.view.autolayout.OnLoginSelected;
import com.velrorel.wsh.mall.view.dialog.LoginAccountDialog;
import com.velrorel.wsh.mall.view.dialog.LoginDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends AutoLayoutActivity implements View.OnClickListener {
	private RelativeLayout mBottomLayout;// 底部栏
	private ImageView mAllCheckBox;// 全选AllCheckBox
	private ListView mCartLV;
	private TextView mPriceTV;
	private TextView mTVCartNum;
	private TextView mGoGuangguangTV;
	private LinearLayout mNoGoodLayout;
	private CartAdapter mAdapter;
	private TextView mGojiesuanTV;

	private RelativeLayout mLayoutToCart;
	private RelativeLayout mLayoutBy;
	private RelativeLayout mLayoutSY;
	private RelativeLayout mLayoutZq;
	private RelativeLayout mLayoutMy;

	private LinearLayout mLayoutZD;
	private TextView tv_kwz;
	private TextView tv_jjd;

	/**
	 * Pop-out panel that mLayoutZq opens and closes using the mr flag; it is hidden again before
	 * either money link leaves this screen.
	 */
	private LinearLayout ly_moneyZD;

	// 1: ly_moneyZD 收起, 2: ly_moneyZD 展开
	private int mr = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cart2);
		initView();
	}

	/**
	 * Looks up every view and wires the clicks; the bottom bar starts hidden and is shown only
	 * when getCartList receives a non-empty cart.
	 */
	private void initView() {
		mCartLV = (ListView) findViewById(R.id.mCartLV);
		mAllCheckBox = (ImageView) findViewById(R.id.mAllCheckBox);
		mAllCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The flag is flipped here, and selectAll then applies it to every shop and item;
				// computeTotal, called inside selectAll, redraws the same icon from the shops' own
				// flags.
				allSelected = !allSelected;
				
				selectAll(allSelected);
				if(allSelected)
				{
					mAllCheckBox.setImageResource(R.drawable.w_icon_cart_selected);
				}
				else
				{
					mAllCheckBox.setImageResource(R.drawable.w_icon_cart_unselected);
				}
			}
		});
		mPriceTV = (TextView) findViewById(R.id.mPriceTV);
		mGojiesuanTV = (TextView) findViewById(R.id.mGojiesuanTV);
		mGojiesuanTV.setOnClickListener(this);
		mBottomLayout = (RelativeLayout) findViewById(R.id.mBottomLayout);
		mBottomLayout.setVisibility(View.GONE);
		mNoGoodLayout=(LinearLayout) findViewById(R.id.mNoGoodLayout);
		mGoGuangguangTV=(TextView) findViewById(R.id.mGoGuangguangTV);
		mGoGuangguangTV.setOnClickListener(this);
			mLayoutSY=(RelativeLayout) findViewById(R.id.mLayoutSY);
			mLayoutSY.setOnClickListener(this);
			mLayoutBy=(RelativeLayout) findViewById(R.id.mLayoutBy);
			mLayoutBy.setOnClickListener(this);
			mLayoutToCart=(RelativeLayout) findViewById(R.id.mLayoutToCart);
			mLayoutToCart.setOnClickListener(this);
			mLayoutZq=(RelativeLayout) findViewById(R.id.mLayoutZq);
			mLayoutZq.setOnClickListener(this);
			mLayoutMy=(RelativeLayout) findViewById(R.id.mLayoutMy);
			mLayoutMy.setOnClickListener(this);
		mLayoutZD = (LinearLayout) findViewById(R.id.mLayoutZD);
		tv_kwz = (TextView) findViewById(R.id.tv_kwz);
		tv_kwz.setOnClickListener(this);
		tv_jjd = (TextView) findViewById(R.id.tv_jjd);
		tv_jjd.setOnClickListener(this);

			ly_moneyZD = (LinearLayout) findViewById(R.id.ly_moneyZD);
			ly_moneyZD.setOnClickListener(this);

			mGoGuangguangTV=(TextView) findViewById(R.id.mGoGuangguangTV);
			mGoGuangguangTV.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Records tab index 2 in the static field that the navigation cases in onClick also set
		// before restarting MainActivity.
		MainActivity.fragmentTag=2;
		if(!Utils.hasLogin())
		{
			mNoGoodLayout.setVisibility(View.VISIBLE);
			mCartLV.setVisibility(View.GONE);
			// While logged out, the empty layout replaces the list; confirming starts the login
			// flow, and cancelling leaves the empty state in place.
			showDialog(2, "未登录，请先登录.", "立即登录", "暂不登录",new DialogCallback() {
				
				@Override
				public void sure() {
					do_login();
				}
				
				@Override
				public void cancle() {	}
			});
		}
		else
		{
			getCartList();
		}
	}

	/**
	 * 执行登录
	 */
	protected void do_login() {
		// Either dialog path calls getCartList once login succeeds, so the cart loads without
		// re-entering the screen; choosing account login opens a LoginAccountDialog instead.
		new LoginDialog(this, new OnLoginSelected() {

			@Override
			public void onLogined() {
				getCartList();
			}

			@Override
			public void onGoAccountLogin() {
				new LoginAccountDialog(CartActivity.this, new OnLoginSelected() {
					@Override
					public void onLogined() {
						getCartList();
					}
					
					@Override
					public void onGoAccountLogin() {	}
				});
			}
		});
	}

	/**
	 * Hides the list, the empty layout and the bottom bar before the request so nothing stale
	 * shows while waiting; each response branch then reveals either the list with the bottom bar
	 * or the empty layout. It reads MyApp.userInfo, so it is only reached once hasLogin is true or
	 * after a login callback.
	 */
	private void getCartList() {
		mCartLV.setVisibility(View.GONE);
		mNoGoodLayout.setVisibility(View.GONE);
		mBottomLayout.setVisibility(View.GONE);
		Map<String, String> map = HttpParamsMapUtils.getCartList(MyApp.userInfo.getId());
		HTTPUtils.postVolley(CartActivity.this, "https://api.shop.example/App/UserShopCar/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				mNoGoodLayout.setVisibility(View.VISIBLE);
				mCartLV.setVisibility(View.GONE);
				showCustomToast(2, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String arg0) {

				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(2, jsonObj.optString(JsonParser.JSON_MSG), null);
						mNoGoodLayout.setVisibility(View.VISIBLE);
						mCartLV.setVisibility(View.GONE);
					} else {
						// JsonParser.getCartList returns a map whose JSON_DATA entry is cast to
						// the shop list; a new adapter is built on every load, so any earlier
						// local selection or quantity changes are replaced by the server's data.
						List<CartEntity> mList= (List<CartEntity>) JsonParser.getCartList(arg0).get(JsonParser.JSON_DATA);
						if(mList.size()>0)
						{
							mAdapter=new CartAdapter(CartActivity.this, mList,mHandler);
							mCartLV.setAdapter(mAdapter);
							// Run before the list is shown so the price and the all-check icon
							// already reflect the selection flags that came from the server.
							computeTotal();
							mCartLV.setVisibility(View.VISIBLE);
							mBottomLayout.setVisibility(View.VISIBLE);
							mNoGoodLayout.setVisibility(View.GONE);
						}
						else
						{
							mNoGoodLayout.setVisibility(View.VISIBLE);
							mCartLV.setVisibility(View.GONE);
						}
					}
				} else {
					mNoGoodLayout.setVisibility(View.VISIBLE);
					mCartLV.setVisibility(View.GONE);
					showCustomToast(2, "不知怎的，网络君开小差去了~", null);
				}
			}
		});

	}

	/**
	 * Created together with the activity and passed to every CartAdapter built in getCartList.
	 */
	MyHandle mHandler = new MyHandle(CartActivity.this);
	/**
	 * Holds the activity only through a WeakReference, so a queued message does not keep a
	 * finished activity in memory.
	 */
	static class MyHandle extends Handler {
		WeakReference<CartActivity> mActivity;
		
		public MyHandle(CartActivity activity) {
			mActivity = new WeakReference<CartActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final CartActivity activity =mActivity.get();
			// arg1 indexes a shop in mAdapter.mDatas and arg2 indexes a goods item within that
			// shop's list.
			switch (msg.what) {
			case Msg_Jia:
				CartEntity cartInfoJia = activity.mAdapter.mDatas.get(msg.arg1);
				// Raises the stored quantity by one in place, e.g. 2 becomes 3, then redraws the
				// rows and recomputes the total.
				int numJia = ((CartGoodEntity) cartInfoJia.getmGoodList().get(msg.arg2)).getNum();
				((CartGoodEntity) cartInfoJia.getmGoodList().get(msg.arg2)).setNum(++numJia);;
				activity.mAdapter.notifyDataSetChanged();
				activity.computeTotal();
				break;
			case Msg_Jian:
				CartEntity cartInfoJian = activity.mAdapter.mDatas.get(msg.arg1);
				// Lowers the stored quantity by one in place, e.g. 3 becomes 2, then redraws the
				// rows and recomputes the total.
				int numJian = ((CartGoodEntity) cartInfoJian.getmGoodList().get(msg.arg2)).getNum();
				((CartGoodEntity) cartInfoJian.getmGoodList().get(msg.arg2)).setNum(--numJian);;
				activity.mAdapter.notifyDataSetChanged();
				activity.computeTotal();
				break;
			case Msg_Del://删除
				// Copied into final locals because the dialog callback runs later, after this
				// message has already been handled.
				final int position=msg.arg1;
				final int ziPosition=msg.arg2;
				activity.showDialog(2, "确认删除该商品吗？", "确定", "取消",new DialogCallback() {
					
					@Override
					public void sure() {
						//执行删除
						activity.do_deleteCart(position,ziPosition);
					}
					
					@Override
					public void cancle() {
					}
				});
				break;
			case Msg_Select://选择
				CartEntity cartInfoSelect = activity.mAdapter.mDatas.get(msg.arg1);
				((CartGoodEntity) cartInfoSelect.getmGoodList().get(msg.arg2)).setGoodsselected(1);;
				boolean allSelct=true;
				for(int i=0;i<cartInfoSelect.getmGoodList().size();i++)
				{
					if(((CartGoodEntity) cartInfoSelect.getmGoodList().get(i)).getGoodsselected()!=1)
					{
						allSelct=false;
					}
				}
				if(allSelct)
				{
					cartInfoSelect.setShopselected(1);
				}
				activity.mAdapter.notifyDataSetChanged();
				activity.computeTotal();
				break;
			case Msg_NoSelect://去除选择
				CartEntity cartInfoNoSelect = activity.mAdapter.mDatas.get(msg.arg1);
				CartGoodEntity noGoodsInfo=(CartGoodEntity) cartInfoNoSelect.getmGoodList().get(msg.arg2);
				// A shop counts as selected only when all its goods are, so unselecting any single
				// item also clears the shop flag.
				cartInfoNoSelect.setShopselected(0);
				noGoodsInfo.setGoodsselected(0);
				activity.mAdapter.notifyDataSetChanged();
				activity.computeTotal();
				break;
			case Msg_SelectAll://全选或反选
				CartEntity cartInfo = activity.mAdapter.mDatas.get(msg.arg1);
				// arg2 equal to 0 clears the shop and any other value selects it; the loop then
				// copies the shop's flag onto each of its goods.
				cartInfo.setShopselected(msg.arg2==0?0:1);
				for(int i=0;i<cartInfo.getmGoodList().size();i++)
				{
					CartGoodEntity info = (CartGoodEntity) cartInfo.getmGoodList().get(i);
					info.setGoodsselected(cartInfo.getShopselected());
				}
				activity. mAdapter.notifyDataSetChanged();
				activity.computeTotal();
				break;
			}
		}
	}
	//全选
	boolean allSelected=false;
	/**
	 * Sets every shop and every item to 1 or 0; the cast needs mAdapter.mDatas to be an ArrayList.
	 */
	protected void selectAll(boolean isAllCheck) {
		ArrayList<CartEntity> mList= (ArrayList<CartEntity>) mAdapter.mDatas;
		for(int i=0;i<mList.size();i++)
		{
			CartEntity mCart=mList.get(i);
			mCart.setShopselected(isAllCheck?1:0);
			for(int j=0;j<mCart.getmGoodList().size();j++)
			{
				CartGoodEntity info = (CartGoodEntity) mCart.getmGoodList().get(j);
				info.setGoodsselected(isAllCheck?1:0);
			}
		}
		mAdapter.notifyDataSetChanged();
		computeTotal();
	}

	/**
	 * 计算总价
	 */
	private void computeTotal() {
		// Adds price times quantity for each selected item; e.g. selected goods at 12.5 × 2 and 3
		// × 1 give 28.0, shown through Utils.getMoney after the ￥ sign. Without an adapter it
		// returns before touching any view.
		double total=0;
		if(mAdapter==null)
			return;
		for (int i=0;i<mAdapter.mDatas.size();i++) {
			for(int j=0;j<mAdapter.mDatas.get(i).getmGoodList().size();j++)
			{
				CartGoodEntity info = (CartGoodEntity) mAdapter.mDatas.get(i).getmGoodList().get(j);
				if (info.getGoodsselected() == 1) {
					total += info.getPrice() * info.getNum();
				}
			}
		}
		mPriceTV.setText("￥" + Utils.getMoney(total));
		
		// The all-check icon shows as selected only if no shop has flag 0; an empty list leaves it
		// true, just before the check below swaps in the empty layout.
		boolean isAllSelect=true;
		for(int i=0;i<mAdapter.mDatas.size();i++)
		{
			CartEntity info = mAdapter.mDatas.get(i);
			if(info.getShopselected()==0)
			{
				isAllSelect=false;
			}
		}
		if(isAllSelect)
		{
			mAllCheckBox.setImageResource(R.drawable.w_icon_cart_selected);
		}
		else
		{
			mAllCheckBox.setImageResource(R.drawable.w_icon_cart_unselected);
		}
		// Reached after deletions empty the cart, so the last removal switches the screen to the
		// empty state.
		if(mAdapter.mDatas.size()==0)
		{
			mCartLV.setVisibility(View.GONE);
			mNoGoodLayout.setVisibility(View.VISIBLE);
			mBottomLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View arg0) {
		// Navigation cases set a static target (MainActivity.fragmentTag 0, 1 or 2, or
		// MainMoneyActivity.code) before starting the activity with CLEAR_TOP and finishing this
		// one.
		switch (arg0.getId()) {
		case R.id.mGoGuangguangTV:
			MainActivity.fragmentTag=0;
			Intent guang = new Intent(CartActivity.this,MainActivity.class);
			guang.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(guang);
	        finish();
			break;
		case R.id.mGojiesuanTV:
			do_submit();
			break;
		case R.id.tv_kwz:
			// The pop-out is closed before leaving, as in the tv_jjd case.
			ly_moneyZD.setVisibility(View.GONE);
			Intent intentkwz = new Intent(CartActivity.this,MainMoneyActivity.class);
			MainMoneyActivity.code="to_look_frag";
			intentkwz.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentkwz);
			finish();

			//不使用切换动画
			overridePendingTransition(0, 0);
			break;
		case R.id.tv_jjd:
			ly_moneyZD.setVisibility(View.GONE);
			Intent intentjjd = new Intent(CartActivity.this,MainMoneyActivity.class);
			MainMoneyActivity.code="to_dou_frag";
			intentjjd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentjjd);
			finish();
			//不使用切换动画
			overridePendingTransition(0, 0);
			break;
		case R.id.mLayoutSY:
			MainActivity.fragmentTag=0;
			Intent intentSY = new Intent(CartActivity.this,MainActivity.class);
			intentSY.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentSY);
			finish();

			break;
		case R.id.mLayoutBy:
			MainActivity.fragmentTag=1;
			Intent intentBY = new Intent(CartActivity.this,MainActivity.class);
			intentBY.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentBY);
			mLayoutZD.setVisibility(View.GONE);
			finish();
			break;
		case R.id.mLayoutToCart:
			MainActivity.fragmentTag=2;
			Intent intentCART = new Intent(CartActivity.this,MainActivity.class);
			intentCART.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentCART);
			finish();
			break;
		case R.id.mLayoutZq:
			// mr tracks the pop-out: 1 means closed and 2 means open, so each tap flips both the
			// flag and the panel's visibility.
			if (mr == 1) {
				mr = 2;
				ly_moneyZD.setVisibility(View.VISIBLE);
			} else {
				mr = 1;
				ly_moneyZD.setVisibility(View.GONE);
			}
			break;
		case R.id.mLayoutMy:
			Utils.toMine(CartActivity.this);
			break;
		default:
			break;
		}
	}
	/**
	 * The cart id is read from the local list before the request; the list is changed only after
	 * the server reports success, so a failed delete leaves rows and total untouched.
	 */
	protected void do_deleteCart(final int position, final int ziPosition) {
		Map<String, String> map = HttpParamsMapUtils.delCart(MyApp.userInfo.getId(),((CartGoodEntity) mAdapter.mDatas.get(position).getmGoodList().get(ziPosition)).getCartid()+"");
		HTTPUtils.postVolley(CartActivity.this, "https://api.shop.example/App/UserShopCar/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String arg0) {

				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						
						// Removes the item, and removes the shop as well once it has no goods
						// left; e.g. deleting the only item of shop 1 drops that shop, and later
						// shops move down one index.
						mAdapter.mDatas.get(position).getmGoodList().remove(ziPosition);
						if(mAdapter.mDatas.get(position).getmGoodList().size()==0)
						{
							mAdapter.mDatas.remove(position);
						}
						showCustomToast(1, "删除成功", null);
						mAdapter.notifyDataSetChanged();
						computeTotal();
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	
	}
	/**
	 * Does nothing if no cart has loaded or it is empty. Otherwise it builds one
	 * CartGoodSubmitEntity for each selected item, parsing goodsid with Integer.valueOf; if
	 * nothing is selected, an empty JSON array is still sent.
	 */
	private void do_submit() {
		List<CartGoodSubmitEntity> mGoodList=new ArrayList<CartGoodSubmitEntity>();
		if(mAdapter==null|| mAdapter.mDatas.size()==0)
		return;
		for(int i=0;i<mAdapter. mDatas.size();i++)
		{
			CartEntity mCartEntity=mAdapter.mDatas.get(i);
			for(int j=0;j< mCartEntity.getmGoodList().size();j++)
			{
				CartGoodEntity mGoodEntity=(CartGoodEntity) mCartEntity.getmGoodList().get(j);
				if(mGoodEntity.getGoodsselected()==1)
				{
					CartGoodSubmitEntity item=new CartGoodSubmitEntity();
					item.setCartid(mGoodEntity.getCartid());
					item.setGoodsid(Integer.valueOf(mGoodEntity.getGoodsid()));
					item.setNum(mGoodEntity.getNum());
					item.setSkuid(mGoodEntity.getSkuid());
					mGoodList.add(item);
				}
			}
		}
		
		// Gson turns the list into a JSON array string, which is passed to the server as the
		// cartarr parameter.
		String cartarr=new Gson().toJson(mGoodList);
		Map<String, String> map = HttpParamsMapUtils.submitCart(MyApp.userInfo.getId(),cartarr);
		HTTPUtils.postVolley(CartActivity.this, "https://api.shop.example/App/UserShopCar/", map, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showCustomToast(0, "不知怎的，网络君开小差去了~", null);
			}

			@Override
			public void onResponse(String arg0) {

				if (JsonParser.isValidJsonWithSimpleJudge(arg0)) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(arg0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!jsonObj.optString(JsonParser.JSON_CODE).equals(
							JsonParser.JSON_SUCCESS)) {
						showCustomToast(0, jsonObj.optString(JsonParser.JSON_MSG), null);
					} else {
						
						// Opened with no extras once the server accepts the selection; this
						// activity is not finished, so returning from the order screen runs
						// onResume and reloads the cart.
						Intent IT=new Intent(CartActivity.this,ConfirmOrderActivity.class);
						startActivity(IT);
					}
				} else {
					showCustomToast(0, "不知怎的，网络君开小差去了~", null);
				}
			}
		});
	}
	/**
	 * Message codes read by MyHandle, where arg1 is the shop index and arg2 the goods index,
	 * except in Msg_SelectAll, whose arg2 is the 0 or non-zero select flag.
	 */
	final public static int Msg_Jia=0;
	final public static int Msg_Jian=1;
	final public static int Msg_Del=2;
	final public static int Msg_Select=3;
	final public static int Msg_NoSelect=4;
	final public static int Msg_SelectAll=5;
}
