/*
 * Each builder setter stores its text under a fixed key in one Bundle, and build hands that same
 * Bundle to the Photo.
 */
package com.sromku.simple.fb.entities;

import android.os.Bundle;

/**
 * Stand-in for Simple Facebook's photo story: its texts as the parameters of the feed dialog.
 */
public class Photo {
	private final Bundle mParams;

	private Photo(Bundle params) {
		mParams = params;
	}

	public Bundle getParams() {
		return mParams;
	}

	public static class Builder {
		private final Bundle mParams = new Bundle();

		public Builder setMessage(String message) {
			mParams.putString("message", message);
			return this;
		}

		public Builder setName(String name) {
			mParams.putString("name", name);
			return this;
		}

		public Builder setCaption(String caption) {
			mParams.putString("caption", caption);
			return this;
		}

		public Builder setDescription(String description) {
			mParams.putString("description", description);
			return this;
		}

		public Builder setPicture(String picture) {
			mParams.putString("picture", picture);
			return this;
		}

		public Builder setLink(String link) {
			mParams.putString("link", link);
			return this;
		}

		public Photo build() {
			return new Photo(mParams);
		}
	}
}
