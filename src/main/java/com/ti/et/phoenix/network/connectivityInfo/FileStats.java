/*
 * Holds one file's name and size plus two lists of transfer records, one for sends and one for
 * collects. The getters return the lists themselves, so callers add records directly.
 * calculateData then sums each list's getTotalTime values, averages them and derives a rate of
 * size times 1000 over the average. Callers must call calculateData after adding records and
 * before reading the averages or rates.
 */
package com.ti.et.phoenix.network.connectivityInfo;

import com.ti.et.education.commproxy.TransferActionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class that stores the statistical information created for each file.
 *
 */


public class FileStats {
	/*Statistical information of the file*/
	private String fileName;
	private long size;
	private long totalSendTime = 0;
	private long totalCollectTime = 0;
	private long avSendTime = 0;
	private long avCollectTime = 0;
	private long avSendRate = 0;
	private long avCollectRate = 0;
	/**
	 * The getters hand out these exact lists, so records added by callers land here and are what
	 * calculateData reads.
	 */
	private List<TransferActionInfo> sendList = new ArrayList<TransferActionInfo>();
	private List<TransferActionInfo> collectList = new ArrayList<TransferActionInfo>();

	/*Constructor of the class.*/
	public FileStats(String fileName, long size) {
		this.fileName = fileName;
		this.size = size;
	}


	public String getFileName() {
		return fileName;
	}

	public long getSize() {
		return size;
	}


	public long getAvSendTime() {
		return avSendTime;
	}

	public long getAvCollecTime() {
		return avCollectTime;
	}

	public long getAvSendRate() {
		return avSendRate;
	}

	public long getAvCollectRate() {
		return avCollectRate;
	}

	public List<TransferActionInfo> getTransferSendList() {
		return sendList;
	}

	public List<TransferActionInfo> getTransferCollectList() {
		return collectList;
	}
	/*Calculates all the data based on the queue of send files and the queue of collect files.*/
	public void calculateData() {
		// The totals reset on every call so repeated calls do not accumulate. The averages and
		// rates are only overwritten when their list is non-empty, so an empty list leaves earlier
		// values in place.
		totalSendTime = 0;
		totalCollectTime = 0;
		if(sendList.size() != 0) {
			for (int i = 0; i < sendList.size(); i++) {
				totalSendTime += sendList.get(i).getTotalTime();
			}
			avSendTime = totalSendTime/sendList.size();
			// Integer division truncates. For example, size 2000 with send times 400 and 600 gives
			// an average of 500 and a rate of 2000*1000/500 = 4000.
			avSendRate = (size*1000)/avSendTime;

		}
		if(collectList.size() != 0) {
			for (int i = 0; i < collectList.size(); i++) {
				totalCollectTime += collectList.get(i).getTotalTime();
			}
			avCollectTime = totalCollectTime/collectList.size();
			avCollectRate = (size*1000)/(avCollectTime);
		}
	}
}
