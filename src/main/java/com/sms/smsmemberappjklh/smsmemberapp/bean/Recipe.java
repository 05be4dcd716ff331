package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Groups one recipe's header data with its list of RecipeDetail lines. The header holds the
 * department, doctor, id, price and type, all as Strings. The price is kept as text, so nothing
 * here sums the detail lines or checks the price against their totals.
 */
public class Recipe implements Serializable {
	private static final long serialVersionUID = 1L;
	private String recipeDepName;
	/**
	 * Serializing a Recipe succeeds only if the concrete List stored here is itself serializable,
	 * as ArrayList is; RecipeDetail elements already are. The getter returns this same list
	 * object, so changes made through it change the recipe.
	 */
	private List<RecipeDetail> recipeDetailList;
	private String recipeDepId;
	private String recipeDoctorId;
	private String recipeDoctorName;
	private String recipeId;
	private String recipePrice;
	private String recipeType;

	public String getRecipeDepName() {
		return recipeDepName;
	}

	public void setRecipeDepName(String recipeDepName) {
		this.recipeDepName = recipeDepName;
	}

	public List<RecipeDetail> getRecipeDetailList() {
		return recipeDetailList;
	}

	public void setRecipeDetailList(List<RecipeDetail> recipeDetailList) {
		this.recipeDetailList = recipeDetailList;
	}

	public void setRecipeDepId(String recipeDepId) {
		this.recipeDepId = recipeDepId;
	}

	public void setRecipeDoctorId(String recipeDoctorId) {
		this.recipeDoctorId = recipeDoctorId;
	}

	public void setRecipeDoctorName(String recipeDoctorName) {
		this.recipeDoctorName = recipeDoctorName;
	}

	public void setRecipeId(String recipeId) {
		this.recipeId = recipeId;
	}

	public void setRecipePrice(String recipePrice) {
		this.recipePrice = recipePrice;
	}

	public void setRecipeType(String recipeType) {
		this.recipeType = recipeType;
	}
}
