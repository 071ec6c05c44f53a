/*
 * Resolves common.log.SimpleLogger by reflection when this class is first initialized and exposes
 * its fully qualified name as NAME; a missing class surfaces as NoClassDefFoundError.
 */
package common.log;

/**
 * Holds the class name of common.log.SimpleLogger.
 * 
 */
public class LoggerName {
	static Class simpleLoggerClass;
	public static final String NAME;
	static {
		Class tmpClass = simpleLoggerClass;
		if (tmpClass == null) {
			tmpClass = LoggerName.classForName("common.log.SimpleLogger");
			simpleLoggerClass = tmpClass;
		}
		NAME = tmpClass.getName();
	}
	static Class classForName(String name) { 
		Class result = null;
		try {
			result = Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		} 
		return result; 
	}

}
