// Stand-in for the game-SDK aggregator's library (not in this repository): only what the adapter uses.
package com.belsanex.cn.ganga.base;

public interface IAdapterFactory {
	ICharger charger();

	IActivityStub activityStub();

	IExiter exiter();

	IUserManager userManager();

	IExtend extend();
}
