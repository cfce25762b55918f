package com.ti.education.utils.images;

public class ImageUtils  {
}
