package com.ti.et.phoenix.pagesorter.view;

public class ProblemTreeMenu {
}
