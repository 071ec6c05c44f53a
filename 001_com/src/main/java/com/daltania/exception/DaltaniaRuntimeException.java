/*
 * Unchecked exception that carries an optional numeric error id and string error code alongside
 * the usual message and cause. Each constructor sets only the parts it takes, so the id stays 0
 * and the code stays null when they are not given. Both can be changed later through setters, and
 * toString appends them to the standard text.
 */
package com.daltania.exception;

public class DaltaniaRuntimeException
extends RuntimeException
{
	private static final long serialVersionUID = 19700101000000L;
	private int  errorId = 0;
	private String errorCode = null;
	
	public DaltaniaRuntimeException(int errorId, String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorId = errorId;
		this.errorCode = errorCode;
	}
	
	public DaltaniaRuntimeException(int errorId, String message, Throwable cause) {
		super(message, cause);
		this.errorId = errorId;
	}
	
	public DaltaniaRuntimeException(int errorId, String message) {
		super(message);
		this.errorId = errorId;
	}
	
	public DaltaniaRuntimeException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}
	
	public DaltaniaRuntimeException(String message,  Throwable cause) {
		super(message, cause);
	}
	
	public DaltaniaRuntimeException(String message) {
		super(message);
	}
	
	public DaltaniaRuntimeException(Throwable cause) {
		super(cause);
	}

	public int getErrorId() {
		return errorId;
	}
	
	public void setErrorId(int errorId) {
		this.errorId = errorId;
	}

	public String getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		// Builds on the standard Throwable text, so the message appears twice: once from
		// super.toString and once inside the bracketed part.
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append(" DaltaniaRuntimeException [errorId=");
		sb.append(errorId);
		sb.append(", errorCode=");
		sb.append(errorCode);
		sb.append(", message=");
		sb.append(getMessage());
		sb.append("]");
		return sb.toString();
	}

}
