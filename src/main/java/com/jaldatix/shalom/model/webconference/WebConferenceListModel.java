/*
 * Gson-mapped reply holder: the exposed "result" and "list" JSON keys fill a status string and a
 * list of conference entries, on top of the fields inherited from WebConferenceModel.
 */
package com.jaldatix.shalom.model.webconference;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebConferenceListModel extends WebConferenceModel {

	@Expose
	@SerializedName("result")
	private String result;
	/**
	 * The list starts as null, so a reply without a "list" key leaves getList() returning null
	 * rather than an empty list.
	 */
	@Expose
	@SerializedName("list")
	private List<WebConferenceModel> list = null;


	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<WebConferenceModel> getList() {
		return list;
	}

	public void setList(List<WebConferenceModel> list) {
		this.list = list;
	}


}
