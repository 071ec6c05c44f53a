package common.log;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Holds the class name of common.log.SimpleLogger.
 * 
 */
public class LoggerName {
	static Class simpleLoggerClass;
	public static final String NAME;
	static {
		AppMethodBeat.i(147394);
		Class tmpClass = simpleLoggerClass;
		if (tmpClass == null) {
			tmpClass = LoggerName.classForName("common.log.SimpleLogger");
			simpleLoggerClass = tmpClass;
		}
		NAME = tmpClass.getName();
		AppMethodBeat.o(147394);
	}
	static Class classForName(String name) { 
		AppMethodBeat.i(147393);
		Class result = null;
		try {
			result = Class.forName(name);
		} catch (ClassNotFoundException ex) {
			final NoClassDefFoundError ncdfe = new NoClassDefFoundError(ex.getMessage());
			AppMethodBeat.o(147393);
			throw ncdfe;
		} 
		AppMethodBeat.o(147393);
		return result; 
	}

}
