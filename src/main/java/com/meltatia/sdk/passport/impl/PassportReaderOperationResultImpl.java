package com.meltatia.sdk.passport.impl;

import com.meltatia.passport.Passport;
import com.meltatia.passport.PassportReaderOperationResult;

/**
 * 证件读取结果实现类。
 * <p>
 * 该类只承载内存中的读取结果。
 */
public class PassportReaderOperationResultImpl implements PassportReaderOperationResult {

	/**
	 * 0 matches no CmdResult code, so a result whose code was never set can be told apart.
	 */
	private int resultCode = 0;

	/**
	 * Set only on the success path. Failure results leave it null.
	 */
	private Passport passport = null;

	/**
	 * 获取读取到的证件数据；未成功读取时返回 {@code null}。
	 *
	 * @return 证件数据
	 */
	@Override
	public Passport getPassport() {
		return passport;
	}

	/**
	 * 获取操作结果码，成功时为 {@code 1}。
	 *
	 * @return 操作结果码
	 */
	@Override
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * 设置读取到的证件数据。
	 *
	 * @param passport 证件数据
	 */
	public void setPassport(Passport passport) {
		this.passport = passport;
	}

	/**
	 * 设置操作结果码。
	 *
	 * @param resultCode 操作结果码
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
