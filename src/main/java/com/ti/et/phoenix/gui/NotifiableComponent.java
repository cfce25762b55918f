package com.ti.et.phoenix.gui;

public interface NotifiableComponent {
}
