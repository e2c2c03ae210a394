/*
 * Immutable enabled flag of a rule; it can only be built from this package, as ConvertRuleCache
 * does.
 */
package kd.bos.entity.botp;

/**
 * 转换规则
 */
public class ConvertRuleElement {

	private final boolean enabled;

	ConvertRuleElement(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return true：规则已启用，可正常使用
	 */
	public boolean isNormual() {
		return enabled;
	}
}
