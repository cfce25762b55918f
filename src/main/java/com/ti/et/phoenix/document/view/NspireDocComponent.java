package com.ti.et.phoenix.document.view;

public interface NspireDocComponent {
}
