package com.garberia.ivcompatibility.bean;

/**
 * One calculator question, kept by MedicalCalculator.
 */
public class Question {
}
