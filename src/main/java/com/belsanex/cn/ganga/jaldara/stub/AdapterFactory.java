/*
 * Hands out one adapter per interface, creating each on its first request and returning that same
 * object afterwards. Because of this, state such as the activity stored in ActivityStub or the
 * listener stored in UserManagerImpl lasts across calls.
 */
package com.belsanex.cn.ganga.jaldara.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {

	/**
	 * Each field stays null until its getter is first called.
	 */
	private PayCharger chargerImpl;
	private ActivityStub activityStubImpl;
	private SdkExiter exiterImpl;
	private UserManagerImpl userManagerImpl;
	private ExtendImpl extend;

	@Override
	public ICharger charger() {
		if (chargerImpl == null) {
			chargerImpl = new PayCharger();
		}
		return chargerImpl;
	}

	@Override
	public IActivityStub activityStub() {
		if (activityStubImpl == null) {
			activityStubImpl = new ActivityStub();
		}

		return activityStubImpl;
	}

	@Override
	public IExiter exiter() {
		if (exiterImpl == null) {
			exiterImpl = new SdkExiter();
		}

		return exiterImpl;
	}

	@Override
	public IUserManager userManager() {
		if (userManagerImpl == null) {
			userManagerImpl = new UserManagerImpl();
		}
		return userManagerImpl;
	}

	@Override
	public IExtend extend() {
		if(extend==null){
			extend=new ExtendImpl();
		}
		return extend;
	}

}
