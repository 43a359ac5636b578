/*
 * Groups three nested static holders, Countries, Banks and Jobs, each pairing an int id with a
 * String name. The outer class has no state of its own and only serves as their namespace.
 */
package com.lorvinex.bean;

public class RegestrationBean {

	/**
	 * Static, so a Countries, Banks or Jobs can be created without any RegestrationBean instance.
	 */
	public static class Countries {
		int co_id;
		String co_name;

		public int getCo_id() {
			return co_id;
		}

		public void setCo_id(int co_id) {
			this.co_id = co_id;
		}

		public String getCo_name() {
			return co_name;
		}

		public void setCo_name(String co_name) {
			this.co_name = co_name;
		}
	}

	public static class Banks {
		int ID;
		String arbankname, website;

		public int getID() {
			return ID;
		}

		public void setID(int iD) {
			ID = iD;
		}

		public String getArbankname() {
			return arbankname;
		}

		public void setArbankname(String arbankname) {
			this.arbankname = arbankname;
		}

		public void setWebsite(String website) {
			this.website = website;
		}
	}

	public static class Jobs {
		int job_id;
		String job_name;

		public int getJob_id() {
			return job_id;
		}

		public void setJob_id(int job_id) {
			this.job_id = job_id;
		}

		public String getJob_name() {
			return job_name;
		}

		public void setJob_name(String job_name) {
			this.job_name = job_name;
		}
	}
}
