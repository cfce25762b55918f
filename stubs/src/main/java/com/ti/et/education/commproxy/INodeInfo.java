package com.ti.et.education.commproxy;

public interface INodeInfo {
}
