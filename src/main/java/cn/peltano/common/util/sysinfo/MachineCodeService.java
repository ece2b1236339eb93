/*
 * Declares CPU, motherboard and hard disk identifier lookups that implementations return as
 * strings.
 */
package cn.peltano.common.util.sysinfo;

interface MachineCodeService {
	public String getCPUSN();

	public String getMotherboardSN();

	public String getHardDiskSN();
}
