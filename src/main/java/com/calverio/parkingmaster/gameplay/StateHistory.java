/*
 * Keeps a replay ring buffer of up to 240 snapshots, for one car or two side by side. record
 * advances head before writing, so after reset the first sample goes to slot 1 and head always
 * points at the newest entry. count grows to 240 and then stays there. The two-car overload writes
 * the second car at the same head, so both arrays stay in step.
 */
package com.calverio.parkingmaster.gameplay;

import com.calverio.parkingmaster.CarModel;

public class StateHistory {
	public static final int SIZE = 240;
	public final CarSnapshot[] firstCar;
	public final CarSnapshot[] secondCar;
	public int head;
	public int count;
	
	public StateHistory() {
		firstCar = new CarSnapshot[SIZE];
		secondCar = new CarSnapshot[SIZE];
		for(int i = 0; i < SIZE; i++) {
			firstCar[i] = new CarSnapshot();
			secondCar[i] = new CarSnapshot();
		}
	}

	public void reset() {
		head = 0;
		count = 0;
		for(int i = 0; i < SIZE; i++) {
			firstCar[i].time = 0;
			secondCar[i].time = 0;
		}
	}

	/**
	 * Only frame 0's position and angle are stored, along with steering, wheel spin, braking and
	 * stage.
	 */
	public void record(float timestamp, CarModel car) {
		head++;
		count++;
		if(head > SIZE - 1) {
			this.head = 0;
		}
		if(count > SIZE) {
			count = SIZE;
		}
		firstCar[head].time = timestamp;
		firstCar[head].x = car.frames[0].position.x;
		firstCar[head].y = car.frames[0].position.y;
		firstCar[head].angle = car.frames[0].angle;
		firstCar[head].steerAngle = car.steerAngle;
		firstCar[head].wheelSpin = car.wheelSpin;
		firstCar[head].braking = car.braking;
		firstCar[head].stage = car.stage;
	}

	/**
	 * Must go through the one-car record first, since that call moves head to the slot the second
	 * car is then written into.
	 */
	public void record(float timestamp, CarModel car1, CarModel car2) {
		record(timestamp, car1);
		secondCar[head].time = timestamp;
		secondCar[head].x = car2.frames[0].position.x;
		secondCar[head].y = car2.frames[0].position.y;
		secondCar[head].angle = car2.frames[0].angle;
		secondCar[head].steerAngle = car2.steerAngle;
		secondCar[head].wheelSpin = car2.wheelSpin;
		secondCar[head].braking = car2.braking;
		secondCar[head].stage = car2.stage;
	}
}
