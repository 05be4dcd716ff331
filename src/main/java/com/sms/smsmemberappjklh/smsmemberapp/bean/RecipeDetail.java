package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

/**
 * One line of a recipe: an item's code, name, id, amount, price and price total, plus further text
 * fields, all kept as Strings. None of them is parsed, so itemPriceSum is whatever the caller
 * supplies and is not computed from itemPrice and itemAmount.
 */
public class RecipeDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String itemCodeName;
	private String itemPriceSum;
	private String itemAmount;
	private String itemCode;
	private String itemId;
	private String itemPrice;
	private String mg;
	private String unit;

	public String getItemCodeName() {
		return itemCodeName;
	}

	public void setItemCodeName(String itemCodeName) {
		this.itemCodeName = itemCodeName;
	}

	public String getItemPriceSum() {
		return itemPriceSum;
	}

	public void setItemPriceSum(String itemPriceSum) {
		this.itemPriceSum = itemPriceSum;
	}

	public void setItemAmount(String itemAmount) {
		this.itemAmount = itemAmount;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public void setMg(String mg) {
		this.mg = mg;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
