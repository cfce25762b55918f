package com.ti.et.phoenix.pagesorter.view;

public interface ICardStackViewer {
}
