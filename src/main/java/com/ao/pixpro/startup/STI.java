/*
 * Callbacks a host activity implements so startup fragments can send clicks, actions and queries.
 */
package com.ao.pixpro.startup;

import android.os.Bundle;

public interface STI {

		public interface  OnFragActionListener {

			void OnFragClickAction(int id, String args);

			void OnFragDoAction(int id, String args);

			Bundle OnFragGetAction(int id, String args);
		}
}
