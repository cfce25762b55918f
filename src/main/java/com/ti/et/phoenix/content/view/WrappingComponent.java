package com.ti.et.phoenix.content.view;

public interface WrappingComponent {
}
