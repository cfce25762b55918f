package com.ti.et.phoenix.resource;

public interface IResourceLoaderHelper {
}
