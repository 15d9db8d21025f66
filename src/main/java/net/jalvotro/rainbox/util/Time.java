/*
 * Sums wall-clock time between paired start and stop calls and, every tenth stop, prints the name
 * and mean milliseconds modulo 1000.
 */
package net.jalvotro.rainbox.util;

public class Time
{
	private long m_time;

	private long m_total;
	private int m_count;

	private String m_name;

	public Time(String name)
	{
		m_name = name;
	}

	public void start()
	{
		m_time = System.currentTimeMillis();
	}

	public void stop()
	{
		long t = System.currentTimeMillis() - m_time;
		m_total += t;
		m_count++;

		// With a total of 12345 ms over 10 calls, the mean is 1234 and 234 is printed.
		if (m_count % 10 == 0) {
			System.out.println(
				new StringBuffer(" > ")
					.append(m_name).append(" ")
					.append(m_total/m_count % 1000)
					.toString());
		}
	}
}
