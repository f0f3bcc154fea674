package com.galvovex.allmedia.difftrace.Interface.impl;

import com.galvovex.allmedia.difftrace.Interface.TraceDiffer;
import com.galvovex.allmedia.difftrace.bean.TX_Diff;
import com.galvovex.allmedia.difftrace.bean.TraceNodeType;
import com.galvovex.allmedia.difftrace.collection.DiffHot;

import java.util.ArrayList;
import java.util.List;

public class TraceGreedyDiffer extends TraceDiffer
{
	private int _maxLen;
	private DiffHot _downVector = new DiffHot();
	private DiffHot _upVector = new DiffHot();

	private DiffHot _srcModified = new DiffHot();
	private DiffHot _dstModified = new DiffHot();
	
	public TraceGreedyDiffer(int srcVer, String srcArticle, int dstVer,
			String dstArticle)
	{
		super(srcVer, srcArticle, dstVer, dstArticle);
		_maxLen = _srcLength + _dstLength + 1;
		System.out.println("贪婪算法");
	}
	public List<TX_Diff> diff() throws Exception
	{
		// 两个版本均为空的情况下，返回一个空的diff
		List<TX_Diff> diffs = new ArrayList<TX_Diff>();
		if(processEmptyArticles(diffs))
			return diffs;
		
		calcLcs(0, _srcLength, 0, _dstLength);
		createDiffs(diffs);
		System.out.println("create greedy diffs:");
		for(TX_Diff diff : diffs){
		}
		return diffs;
	}

	private void createDiffs(List<TX_Diff> diffs)
	{
		diffs.clear();
		char[] srcArtArray = _srcArticle.toCharArray();
		char[] dstArtArray = _dstArticle.toCharArray();
		int start = 0;
		int start1 = 0;
		while (start < _srcLength || start1 < _dstLength)
		{
			// 将保持不变的字符做一个对齐，加入到diff里。
			if (start < _srcLength && !_srcModified.getBoolean(start)
					&& start1 < _dstLength && !_dstModified.getBoolean(start1))
			{
				diffs.add(new TX_Diff(_srcVer, TraceNodeType.K_TraceAdded,
						srcArtArray[start]));
				start++;
				start1++;
			} else if (start < _srcLength && (start1 >= _dstLength || _srcModified.getBoolean(start)))
			{
				diffs.add(new TX_Diff(_dstVer, TraceNodeType.K_TraceRemoved,
						srcArtArray[start]));
				start++;
			} else if (start1 < _dstLength && (start >= _srcLength || _dstModified.getBoolean(start1)))
			{
				diffs.add(new TX_Diff(_dstVer, TraceNodeType.K_TraceAdded,
						dstArtArray[start1]));
				start1++;
			}
		}
		return;
	}

	private void calcLcs(int x1, int y1, int x2, int y2) throws Exception
	{
		// 将共同的部分标为不需要加入到结果字符串里
		char[] srcArtArray = _srcArticle.toCharArray();
		char[] dstArtArray = _dstArticle.toCharArray();
		// 从从左往右，先将相同的不加入到结果字符串里
		while (x1 < y1 && x2 < y2 && srcArtArray[x1] == dstArtArray[x2])
		{
			x1++;
			x2++;
		}
		// 从最后往前，找出第一个不相等的
		while (x1 < y1 && x2 < y2 && srcArtArray[y1 - 1] == dstArtArray[y2 - 1])
		{
			y1--;
			y2--;
		}

		if (x1 == y1)
		{
			while (x2 < y2)
			{
				_dstModified.put(x2++, true);
			}
			return;
		}

		if (x2 == y2)
		{
			while (x1 < y1)
			{
				_srcModified.put(x1++, true);
			}
			return;
		}
		int[] smsrd = calcSms(x1, y1, x2, y2);
		calcLcs(x1, smsrd[0], x2, smsrd[1]);
		calcLcs(smsrd[0], y1, smsrd[1], y2);
	}

	private int[] calcSms(int x1, int y1, int x2, int y2) throws Exception
	{
		char[] srcArtArray = _srcArticle.toCharArray();
		char[] dstArtArray = _dstArticle.toCharArray();
		int downK = x1 - x2; // the k-line to start the forward search
		int upK = y1 - y2; // the k-line to start the reverse search
		int delta = (y1 - x1) - (y2 - x2);
		boolean oddDeta = ((delta & 1) != 0);
		int maxD = ((y1 - x1 + y2 - x2) / 2 + 1);
		int downOffset = this._maxLen - downK;
		int upOffset = this._maxLen - upK;
		_downVector.put(downOffset + downK + 1, x1);
		_upVector.put(upOffset + upK - 1, y1);
		for (int D = 0; D <= maxD; D++)
		{
			for (int k = downK - D; k <= downK + D; k += 2)
			{
				int x, y;
				if (k == downK - D)
				{
					x = _downVector.getInt(downOffset + k + 1);
				} else
				{
					x = _downVector.getInt(downOffset + k - 1) + 1;
					if (k < downK + D
							&& _downVector.getInt(downOffset + k + 1) >= x)
					{
						x = _downVector.getInt(downOffset + k + 1);
					}
				}
				y = x - k;
				while (x < y1 && y < y2 && srcArtArray[x] == dstArtArray[y])
				{
					x++;
					y++;
				}
				_downVector.put(downOffset + k, x);

				// 终止条件
				if (oddDeta && upK - D < k && k < upK + D 
						&& _upVector.getInt(upOffset + k) <= _downVector.getInt(downOffset + k))
				{
					return new int[]
					{ _downVector.getInt(downOffset + k),
							_downVector.getInt(downOffset + k) - k };
				}
			}
			for (int k = upK - D; k <= upK + D; k += 2)
			{
				int x, y;
				if (k == upK + D)
				{
					x = _upVector.getInt(upOffset + k - 1);
				} else
				{
					x = _upVector.getInt(upOffset + k + 1) - 1;
					if (k > upK - D && _upVector.getInt(upOffset + k - 1) < x)
					{
						x = _upVector.getInt(upOffset + k - 1);
					}
				}
				y = x - k;
				while (x > x1 && y > x2 && srcArtArray[x - 1] == dstArtArray[y - 1])
				{
					x--;
					y--;
				}
				_upVector.put(upOffset + k, x);
				// 终止条件
				if (!oddDeta&& downK - D <= k&& k <= downK + D
						&& _upVector.getInt(upOffset + k) <= _downVector.getInt(downOffset + k))
				{
					return new int[]
					{ _downVector.getInt(downOffset + k),
							_downVector.getInt(downOffset + k) - k };
				}
			}
		}
		throw new Exception("MAY NOT REACH HERE!");
	}

}
