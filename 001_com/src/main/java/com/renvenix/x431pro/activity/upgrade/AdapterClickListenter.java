package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.DownloadSoftDto;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;

/**
 * 点击事件接口
 */
public interface AdapterClickListenter {

    /**
     * 关注or取消关注接口
     *
     * @param download 要关注的条目
     */
    public void attentions(DownloadSoftDto download);

    /**
     * 进入测试车辆也页面
     *
     * @param download
     */
    public void measurabeCar(DownloadSoftDto download);

    /**
     * 查看显示软件详细信息
     *
     * @param download
     */
    public void softWareIntroduction(final DownloadSoftDto download);

    /**
     * 查看显示软件最新升级信息
     *
     * @param download
     */
    public void upgradeIntroduction(final DownloadSoftDto download);

    /**
     * 软件的扩展页面跳转
     *
     * @param type
     * @param object
     */
    public void extension(int type, Object object);

    /**
     * 更多按键显示，关于，诊断软件，历史版本，升级
     *
     * @param x431PadDtoSoft
     */
    public void showUpgradeMorePop(X431PadDtoSoft x431PadDtoSoft, View view);

    /**
     * 历史版本查询
     *
     * @param view
     * @param softPackageID
     */
    public void queryHistoryDiagSofts(View view, String softPackageID, long ref, String name, int fromType);

    /**
     * 全选，或取消全选
     */
    public void selectAllChanged();
}
