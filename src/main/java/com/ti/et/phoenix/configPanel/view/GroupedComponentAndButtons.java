package com.ti.et.phoenix.configPanel.view;

public class GroupedComponentAndButtons {
}
