package com.obvetor.zhongfu.common.config;

import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

/**
 * Addresses of the H5 pages the app opens. The detail pages get the item's id appended.
 */
public class Configs {
    public static final String ABOUT_PATH = ZfApiRepository.H5URL + "#/about";
    public static final String GOODS_DETAIL_PATH = ZfApiRepository.H5URL + "#/goods/detail?id=";
    public static final String NOTICE_PATH = ZfApiRepository.H5URL + "#/notice/detail?id=";
    public static final String TRAIN_PATH = ZfApiRepository.H5URL + "#/train/detail?id=";
}
