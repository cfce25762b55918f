package com.ti.et.phoenix.app;

public interface ILookAndFeelFactory {
}
