package com.renvenix.x431pro.module.conditionData;

public class ConditionDataOnlinePresenter {

    public static interface IDownLoadCallBack {
    }

    public static interface IUploadCallBack {
    }

    public static interface ISearchCallBack {
    }
}
