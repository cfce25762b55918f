package com.ti.education.utils.gui;

public class WebBrowserUIUtils  {
}
