/*
 * Holds one calculator result as four strings for its title, unit, relation and replacement text.
 * Each getter returns the value last set, or null if none was set.
 */
package com.garberia.ivcompatibility.bean;

public class Resoult {
	private String resulttitle;// 结果标题
	private String resultUnit;// 结果单位
	private String relation;// 关系
	private String replacing;// 替代

	public String getResulttitle() {
		return resulttitle;
	}

	public void setResulttitle(String resulttitle) {
		this.resulttitle = resulttitle;
	}

	public String getResultUnit() {
		return resultUnit;
	}

	public void setResultUnit(String resultUnit) {
		this.resultUnit = resultUnit;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getReplacing() {
		return replacing;
	}

	public void setReplacing(String replacing) {
		this.replacing = replacing;
	}

	/**
	 * The four fields are joined as they stand, so an unset field prints as "null".
	 */
	@Override
	public String toString() {
		return "Resoult [resulttitle=" + resulttitle + ", resultUnit="
				+ resultUnit + ", relation=" + relation + ", replacing="
				+ replacing + "]";
	}

}
