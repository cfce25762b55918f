package com.ti.eps.pxconnect.gui.util;

public interface IUserInfoAndPrompt {
}
