/*
 * Application subclass holding three Integer-to-String maps (answers, results, units) behind plain
 * getters and setters, so every screen reaching the application shares the same maps. Nothing
 * creates them here, so each getter returns null until its setter has run.
 */
package com.garberia.ivcompatibility.util;

import android.app.Application;

import java.util.Map;

/**
 * 全局变量: the application class, holding the answer, result and unit maps that screens share.
 */
public class Config extends Application {
	private Map<Integer, String> answerMap;
	private Map<Integer, String> resultMap;
	private Map<Integer, String> unitMap;

	public Map<Integer, String> getAnswerMap() {
		return answerMap;
	}

	public void setAnswerMap(Map<Integer, String> answerMap) {
		this.answerMap = answerMap;
	}

	public Map<Integer, String> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<Integer, String> resultMap) {
		this.resultMap = resultMap;
	}

	public Map<Integer, String> getUnitMap() {
		return unitMap;
	}

	public void setUnitMap(Map<Integer, String> unitMap) {
		this.unitMap = unitMap;
	}
}
