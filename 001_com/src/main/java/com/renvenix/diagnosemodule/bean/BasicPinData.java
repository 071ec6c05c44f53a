/*
 * Holds one pin's type, SN, paired SN, line type, raw voltage text and prompt message, and derives
 * an enabled flag, a numeric voltage and a display string from them. getShowMessage calls
 * getVoltage, which parses the text produced by getVoltage_str, so all three see the same
 * reformatted voltage rather than the raw stored string.
 */
package com.renvenix.diagnosemodule.bean;

import android.text.TextUtils;

/**
 * VCI单体大对象基本引脚属性数据
 * 
 */
public class BasicPinData extends BasicBean
{
	
	// 引脚的类型0:不可使用 1:输入 2:输出
	private int typePin;

	// SN引脚
	private int snPin;

	// 配对SN
	private int pairSn = 0;

	// 线类型0:不可用 1:可用输出 2:可用输入
	private int lineType = 0;

	private String voltage_str;

	// 提示信息
	private String message;

	public int getTypePin()
	{
		return typePin;
	}

	public void setTypePin(int typePin)
	{
		this.typePin = typePin;
	}

	public int getSnPin()
	{
		return snPin;
	}

	public void setSnPin(int snPin)
	{
		this.snPin = snPin;
	}

	/**
	 * 判断当前引脚是否可用
	 * 
	 * @return
	 */
	public boolean isEnable()
	{
		// Only the line type decides availability; typePin is not consulted, so a pin with type 1
		// but line type 0 still reports false.
		if (lineType == 1 || lineType == 2)
		{
			return true;
		}
		return false;
	}

	/**
	 * 当前引脚的电压值
	 * 
	 * @return
	 */
	public float getVoltage()
	{
		final String strVoltage = getVoltage_str();

		float f = 0;
		try
		{
			// getVoltage_str returns an empty string on any parse failure, so invalid text ends
			// here as 0.
			if (!TextUtils.isEmpty(strVoltage))
			{
				float s = Float.parseFloat(strVoltage);
				f = s;
			}
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return f;
	}

	public String getVoltage_str()
	{
		String volStr = "";
		try
		{
			// A null string throws inside the try and yields "", as does text that does not parse.
			if (voltage_str.contains("."))
			{
				// 整数部分按byte截断，再拼上原字符串的小数部分
				float x = Float.parseFloat(voltage_str);
				// Narrowing goes float to int to byte, so 300.5 becomes 300, then 44, giving
				// "44.5"; values from -128 to 127 keep their integer part.
				byte y = (byte) x;
				// Casting -0.5 gives 0, which would lose the sign, so values between -1 and 0 get
				// "-" prepended, giving "-0.5".
				volStr = (x < 0 && x > -1 ? "-" : "") + (int) y + voltage_str.substring(voltage_str.indexOf("."));
			} else
			{
				volStr = "" + (int) (byte) (Float.parseFloat(voltage_str));
			}
		} catch (Exception e)
		{
			return "";
		}
		return volStr;
	}

	public void setVoltage_str(String voltage_str)
	{
		this.voltage_str = voltage_str;
	}

	public int getPairSn()
	{
		return pairSn;
	}

	public void setPairSn(int pairSn)
	{
		this.pairSn = pairSn;
	}

	public int getLineType()
	{
		return lineType;
	}

	public void setLineType(int lineType)
	{
		this.lineType = lineType;
	}

	/**
	 * 获取显示的字符串
	 * 
	 * @return
	 */
	public String getShowMessage()
	{
		final float vol = getVoltage();
		// A voltage of exactly 0, including empty or unparseable text, counts as no reading, so
		// "0.0" is shown as the message alone or as an empty string.
		if (!TextUtils.isEmpty(message) && vol != 0)
		{
			return message + "\n" + getVoltage_str()+"V";
		} else if (TextUtils.isEmpty(message) && vol != 0)
		{
			return getVoltage_str()+"V";
		} else if (!TextUtils.isEmpty(message) && vol == 0)
		{
			return message;
		}else
		{
			return "";
		}
	}

	public void setMessage(String message)
	{
		// A null argument leaves the previous message in place instead of clearing it.
		if (message != null)
		{
			this.message = message.trim();
		}
	}

}
