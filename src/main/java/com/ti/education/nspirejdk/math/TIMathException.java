package com.ti.education.nspirejdk.math;

public class TIMathException extends Exception {
}
