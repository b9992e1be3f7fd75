/*
 * Holds one drug's calculator: its name, a list of Question objects and a list of Resoult entries,
 * with getters and setters and a toString that prints all three. The setters store the given lists
 * themselves, not copies.
 */
package com.garberia.ivcompatibility.bean;

import java.util.ArrayList;

public class MedicalCalculator {
	private String medicalName;// 药物名称
	private ArrayList<Question> question;// 问题集
	private ArrayList<Resoult> result;// 结果

	public String getMedicalName() {
		return medicalName;
	}

	public void setMedicalName(String medicalName) {
		this.medicalName = medicalName;
	}

	public ArrayList<Question> getQuestion() {
		return question;
	}

	public void setQuestion(ArrayList<Question> question) {
		this.question = question;
	}

	public ArrayList<Resoult> getResult() {
		return result;
	}

	public void setResult(ArrayList<Resoult> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "MedicalCalculator [medicalName=" + medicalName + ", question="
				+ question + ", result=" + result + "]";
	}

}
