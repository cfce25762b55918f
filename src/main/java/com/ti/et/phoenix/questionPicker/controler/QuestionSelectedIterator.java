package com.ti.et.phoenix.questionPicker.controler;

public class QuestionSelectedIterator {
}
