package com.sromku.simple.fb;

import com.facebook.SessionDefaultAudience;

/**
 * Stand-in for Simple Facebook's configuration. Only the app id is used: no server asks for
 * permissions or an audience here.
 */
public class SimpleFacebookConfiguration {
	final String mAppId;

	SimpleFacebookConfiguration(String appId) {
		mAppId = appId;
	}

	public static class Builder {
		private String mAppId;

		public Builder setAppId(String appId) {
			mAppId = appId;
			return this;
		}

		public Builder setPermissions(Permission[] permissions) {
			return this;
		}

		public Builder setDefaultAudience(SessionDefaultAudience audience) {
			return this;
		}

		public Builder setAskForAllPermissionsAtOnce(boolean allAtOnce) {
			return this;
		}

		public SimpleFacebookConfiguration build() {
			return new SimpleFacebookConfiguration(mAppId);
		}
	}
}
