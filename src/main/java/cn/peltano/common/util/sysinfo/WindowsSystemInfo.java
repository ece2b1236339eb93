/*
 * Reads CPU, motherboard and disk identifiers on Windows by running wmic through CommandUtil and
 * taking the first value row of its output. Each lookup returns an empty string when fewer than
 * two lines come back and turns any failure into an unchecked RuntimeException.
 */
package cn.peltano.common.util.sysinfo;

import java.util.List;

class WindowsSystemInfo implements MachineCodeService {

	@Override
	public String getCPUSN() {
		try {
			String[] command = { "wmic", "cpu", "get", "ProcessorId" };
			List<String> content = CommandUtil.runCommandToList(command);
			// wmic prints the column header first, so index 1 is the first value; with one line or
			// none there is no value.
			if (content == null || content.size() <= 1) {
				return "";
			}
			return content.get(1);
		}
		catch (Exception e) {
			throw new RuntimeException("读取CPU列号失败！");
		}
	}

	@Override
	public String getMotherboardSN() {
		try {
			String[] command = { "wmic", "baseboard", "get", "SerialNumber" };
			List<String> content = CommandUtil.runCommandToList(command);
			if (content == null || content.size() <= 1) {
				return "";
			}
			return content.get(1);
		}
		catch (Exception e) {
			throw new RuntimeException("读取主板序列号失败！");
		}
	}

	@Override
	public String getHardDiskSN() {
		try {
			String[] command = { "wmic", "diskdrive", "get", "SerialNumber" };
			List<String> content = CommandUtil.runCommandToList(command);
			if (content == null || content.size() <= 1) {
				return "";
			}
			// Only the first data row is used, so with several drives this is whichever drive wmic
			// lists first.
			return content.get(1);
		}
		catch (Exception e) {
			// Fall back to the disk signature when the serial number can't be read
			try {
				// This path runs only when the serial query throws, not when it returns empty
				// output.
				String[] command = { "wmic", "diskdrive", "get", "signature" };
				List<String> content = CommandUtil.runCommandToList(command);
				if (content == null || content.size() <= 1) {
					return "";
				}
				return content.get(1);
			}
			catch (Exception ex) {
				throw new RuntimeException("获取硬盘序列号signature出错,无效硬盤序列号被读取");
			}
		}
	}

}
