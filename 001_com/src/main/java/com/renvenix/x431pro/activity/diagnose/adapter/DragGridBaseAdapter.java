package com.renvenix.x431pro.activity.diagnose.adapter;

/**
 * 
 * <p>
 * 可拖动网格的适配器接口
 *
 */
public interface DragGridBaseAdapter {
	/**
	 * 
	 * <p>
	 * 交换两个位置的数据
	 * @param oldPosition
	 *            原位置
	 * @param newPosition
	 *            交换位置
	 */
	public void reorderItems(int oldPosition, int newPosition);

	/**
	 * 
	 * <p>
	 * 隐藏
	 * @param hidePosition
	 *            隐藏位置
	 */
	public void setHideItem(int hidePosition);

	/**
	 * 
	 * <p>
	 * 添加自定义数据流
	 * @param position
	 *            添加自定义数据流的位置
	 */
	public void addFavoritesItem(int position);

	/**
	 * 
	 * <p>
	 * 删除自定义数据流
	 * @param position
	 *            需要删除的位置
	 */
	public void deleteFavoritesItem(int position);

}
