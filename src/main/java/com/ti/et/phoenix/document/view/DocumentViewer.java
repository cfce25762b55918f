package com.ti.et.phoenix.document.view;

public class DocumentViewer {
}
