/*
 * Computes a character diff by divide and conquer. calcLcs trims the common prefix and suffix, and
 * marks leftover characters as modified when one side runs out. Otherwise it splits the range at
 * the middle snake found by calcSms and recurses on both halves. createDiffs then merges the marks
 * in _srcModified and _dstModified into one diff list that walks both texts in order. calcLcs must
 * finish before createDiffs reads the marks.
 */
package com.galvovex.allmedia.difftrace.Interface.impl;

import com.galvovex.allmedia.difftrace.Interface.TraceDiffer;
import com.galvovex.allmedia.difftrace.bean.TX_Diff;
import com.galvovex.allmedia.difftrace.bean.TraceNodeType;
import com.galvovex.allmedia.difftrace.collection.DiffHot;

import java.util.ArrayList;
import java.util.List;

public class TraceGreedyDiffer extends TraceDiffer
{
	/**
	 * Offset added to diagonal numbers so vector indices stay non-negative for every diagonal
	 * calcSms can touch.
	 */
	private int _maxLen;
	/**
	 * Furthest source position reached on each diagonal k = x - y, forward and in reverse.
	 */
	private DiffHot _downVector = new DiffHot();
	private DiffHot _upVector = new DiffHot();

	/**
	 * Marks set by calcLcs on characters outside the common subsequence.
	 */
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
		return diffs;
	}

	private void createDiffs(List<TX_Diff> diffs)
	{
		diffs.clear();
		char[] srcArtArray = _srcArticle.toCharArray();
		char[] dstArtArray = _dstArticle.toCharArray();
		int srcIndex = 0;
		int dstIndex = 0;
		while (srcIndex < _srcLength || dstIndex < _dstLength)
		{
			// 将保持不变的字符做一个对齐，加入到diff里。
			if (srcIndex < _srcLength && !_srcModified.getBoolean(srcIndex)
					&& dstIndex < _dstLength && !_dstModified.getBoolean(dstIndex))
			{
				diffs.add(new TX_Diff(_srcVer, TraceNodeType.K_TraceAdded,
						srcArtArray[srcIndex]));
				srcIndex++;
				dstIndex++;
			} else if (srcIndex < _srcLength && (dstIndex >= _dstLength || _srcModified.getBoolean(srcIndex)))
			{
				diffs.add(new TX_Diff(_dstVer, TraceNodeType.K_TraceRemoved,
						srcArtArray[srcIndex]));
				srcIndex++;
			} else if (dstIndex < _dstLength && (srcIndex >= _srcLength || _dstModified.getBoolean(dstIndex)))
			{
				diffs.add(new TX_Diff(_dstVer, TraceNodeType.K_TraceAdded,
						dstArtArray[dstIndex]));
				dstIndex++;
			}
		}
		return;
	}

	private void calcLcs(int srcLower, int srcUpper, int dstLower, int dstUpper) throws Exception
	{
		// 将共同的部分标为不需要加入到结果字符串里
		char[] srcArtArray = _srcArticle.toCharArray();
		char[] dstArtArray = _dstArticle.toCharArray();
		// 从从左往右，先将相同的不加入到结果字符串里
		while (srcLower < srcUpper && dstLower < dstUpper && srcArtArray[srcLower] == dstArtArray[dstLower])
		{
			srcLower++;
			dstLower++;
		}
		// 从最后往前，找出第一个不相等的
		while (srcLower < srcUpper && dstLower < dstUpper && srcArtArray[srcUpper - 1] == dstArtArray[dstUpper - 1])
		{
			srcUpper--;
			dstUpper--;
		}

		// Example: "abc" against "axbc" trims "a" and "bc", leaving an empty source range, so "x"
		// is marked added.
		if (srcLower == srcUpper)
		{
			while (dstLower < dstUpper)
			{
				_dstModified.put(dstLower++, true);
			}
			return;
		}

		if (dstLower == dstUpper)
		{
			while (srcLower < srcUpper)
			{
				_srcModified.put(srcLower++, true);
			}
			return;
		}
		// The split point divides both ranges, and the two halves share no indices, so their marks
		// never overlap.
		int[] smsrd = calcSms(srcLower, srcUpper, dstLower, dstUpper);
		calcLcs(srcLower, smsrd[0], dstLower, smsrd[1]);
		calcLcs(smsrd[0], srcUpper, smsrd[1], dstUpper);
	}

	private int[] calcSms(int srcLower, int srcUpper, int dstLower, int dstUpper) throws Exception
	{
		char[] srcArtArray = _srcArticle.toCharArray();
		char[] dstArtArray = _dstArticle.toCharArray();
		// The forward search fans out from diagonal downK and the reverse search from upK; delta
		// equals upK minus downK.
		int downK = srcLower - dstLower; // the k-line to start the forward search
		int upK = srcUpper - dstUpper; // the k-line to start the reverse search
		int delta = (srcUpper - srcLower) - (dstUpper - dstLower);
		// With odd delta the paths first overlap during a forward pass, and with even delta during
		// a reverse pass, so only that pass checks.
		boolean oddDelta = ((delta & 1) != 0);
		int maxD = ((srcUpper - srcLower + dstUpper - dstLower) / 2 + 1);
		int downOffset = this._maxLen - downK;
		int upOffset = this._maxLen - upK;
		// Seeds make the D 0 forward step on downK start at srcLower and the reverse step on upK
		// start at srcUpper.
		_downVector.put(downOffset + downK + 1, srcLower);
		_upVector.put(upOffset + upK - 1, srcUpper);
		for (int D = 0; D <= maxD; D++)
		{
			for (int k = downK - D; k <= downK + D; k += 2)
			{
				int x, y;
				// On the lowest diagonal the only move comes from k+1 keeping x; otherwise step
				// right from k-1, unless k+1 already reaches as far.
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
				// Follow the run of equal characters as far as it goes.
				while (x < srcUpper && y < dstUpper && srcArtArray[x] == dstArtArray[y])
				{
					x++;
					y++;
				}
				_downVector.put(downOffset + k, x);

				// 终止条件
				if (oddDelta && upK - D < k && k < upK + D 
						&& _upVector.getInt(upOffset + k) <= _downVector.getInt(downOffset + k))
				{
					// The forward path has reached the reverse path on this diagonal; its end (x,
					// x - k) is the split point.
					return new int[]
					{ _downVector.getInt(downOffset + k),
							_downVector.getInt(downOffset + k) - k };
				}
			}
			for (int k = upK - D; k <= upK + D; k += 2)
			{
				int x, y;
				// The reverse pass mirrors the forward one: on the highest diagonal take x from
				// k-1, otherwise one less than k+1, unless k-1 is lower.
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
				while (x > srcLower && y > dstLower && srcArtArray[x - 1] == dstArtArray[y - 1])
				{
					x--;
					y--;
				}
				_upVector.put(upOffset + k, x);
				// 终止条件
				if (!oddDelta&& downK - D <= k&& k <= downK + D
						&& _upVector.getInt(upOffset + k) <= _downVector.getInt(downOffset + k))
				{
					// On overlap the split point is again read from the forward vector.
					return new int[]
					{ _downVector.getInt(downOffset + k),
							_downVector.getInt(downOffset + k) - k };
				}
			}
		}
		throw new Exception("MAY NOT REACH HERE!");
	}

}
