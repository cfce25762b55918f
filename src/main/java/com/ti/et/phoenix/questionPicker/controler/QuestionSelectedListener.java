package com.ti.et.phoenix.questionPicker.controler;

public interface QuestionSelectedListener {
}
