package com.ti.et.phoenix.app.view;

public interface ILeftPanelToolBox {
}
