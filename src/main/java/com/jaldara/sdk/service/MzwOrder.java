/*
 * A Parcelable order holding a product name, an amount of money and a pass-through string, so it
 * can cross a binder call such as the core service's doPay. writeToParcel and the Parcel
 * constructor handle the three fields in the same order.
 */
package com.jaldara.sdk.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付订单
 * 
 */
public class MzwOrder implements Parcelable {

	private String productname;// 商品名称
	private int money;// 金额
	private String extern;// 透传参数(游戏订单号)

	public MzwOrder() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes; changing the order on one side only would
	 * mix up the fields.
	 */
	private MzwOrder(Parcel in) {
		productname = in.readString();
		money = in.readInt();
		extern = in.readString();
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getExtern() {
		return extern;
	}

	public void setExtern(String extern) {
		this.extern = extern;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productname);
		dest.writeInt(money);
		dest.writeString(extern);
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild orders and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<MzwOrder> CREATOR = new Parcelable.Creator<MzwOrder>() {

		@Override
		public MzwOrder createFromParcel(Parcel in) {
			return new MzwOrder(in);
		}

		@Override
		public MzwOrder[] newArray(int size) {
			return new MzwOrder[size];
		}
	};
}
