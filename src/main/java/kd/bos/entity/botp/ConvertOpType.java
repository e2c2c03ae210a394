/*
 * Four conversion kinds; the service tests pass Draw to find source bills and Push to find target
 * bills.
 */
package kd.bos.entity.botp;

/**
 * 转换类型：下推，或选单的几种
 */
public enum ConvertOpType {
	Push, Draw, SpecDraw, BeforeDraw
}
