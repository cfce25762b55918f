package com.ti.et.phoenix.configPanel;

public interface EditableStructure {
}
